-- Schema of src/main/assets/hongtu_persistence.sqlite, the empty database that dao/DatabaseContext
-- copies out and dao/TasksDao reads and writes. db/MySQLiteHelper.onCreate runs the same statements.
-- Rebuild from the project root:
--   rm -f src/main/assets/hongtu_persistence.sqlite && python3 -c "import sqlite3; c=sqlite3.connect('src/main/assets/hongtu_persistence.sqlite'); c.executescript(open('src/main/assets-src/hongtu_persistence.sql').read()); c.close()"

CREATE TABLE IF NOT EXISTS category (categoryId INTEGER, catFid INTEGER, catName TEXT, catType INTEGER, passScore INTEGER, examTime INTEGER);
CREATE TABLE IF NOT EXISTS question (questionId INTEGER PRIMARY KEY, categoryId INTEGER, question TEXT, aA TEXT, aB TEXT, aC TEXT, aD TEXT, rightAnswer TEXT, totalNum INTEGER, errorNum INTEGER, type INTEGER, pic TEXT, score INTEGER);
CREATE TABLE IF NOT EXISTS result (id INTEGER PRIMARY KEY AUTOINCREMENT, resultId INTEGER, userId INTEGER, useTime TEXT, totalScore INTEGER, errorNum INTEGER, totalNum INTEGER, ndNum INTEGER, createAt INTEGER, subjectName TEXT, examRelationList TEXT);
CREATE TABLE IF NOT EXISTS statistics (questionId INTEGER PRIMARY KEY, total INTEGER, right INTEGER);
CREATE TABLE IF NOT EXISTS DownCategory (categoryId INTEGER PRIMARY KEY, catFid INTEGER, catName TEXT, updateAt TEXT, hasDownLoad INTEGER, count INTEGER, maxQuestionId INTEGER, aCount INTEGER);
