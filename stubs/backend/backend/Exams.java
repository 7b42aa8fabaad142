// Part of the backend stand-in (see Backend.java): exams. The question bank is what an administrator
// enters (data.json examCategories, a tree of major, subject and target group, and examQuestions;
// a category's "score" is the points of each of its questions). /sailor/examNew/* serves it to the
// offline bank and keeps the results the app uploads (sysResult) and the share pictures of scores;
// the older /sailor/exam/* paths grade a paper here, answer by answer. A question's statistics count
// every answer kept here. Also the generic comments, replies and likes (/sailor/comment/*) on any
// object, keyed by objectType (1 question, 2 teacher, 3 video) and objectId: the video screens use
// them too. A like's objectType 1 is a comment.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class Exams {
    static final int PAGE = 10;

    public static void register(Backend b) {
        Store s = b.store;
        b.route("/sailor/examNew/category", p -> {
            JsonObject r = new JsonObject();
            r.addProperty("updateAt", treeChanged(b));
            r.add("categoryList", b.data.getAsJsonArray("examCategories").deepCopy());
            return r;
        });
        // The download screens' tree: each subject at the top, the categories under it that hold
        // questions as its chapters, with their number of questions and the time they last changed.
        b.route("/sailor/examNew/categoryV2", p -> {
            JsonArray list = new JsonArray();
            for (JsonObject subject : objects(b.data.getAsJsonArray("examCategories"))) {
                if (subject.get("catType").getAsInt() != 2) continue;
                JsonObject top = chapter(b, subject, 0);
                top.addProperty("count", 0);
                list.add(top);
                for (JsonObject c : under(b, subject.get("categoryId").getAsInt())) {
                    JsonObject chapter = chapter(b, c, subject.get("categoryId").getAsInt());
                    if (chapter.get("count").getAsInt() == 0) continue;
                    top.addProperty("count", top.get("count").getAsInt() + chapter.get("count").getAsInt());
                    top.addProperty("updateAt", Math.max(top.get("updateAt").getAsLong(), chapter.get("updateAt").getAsLong()));
                    list.add(chapter);
                }
            }
            JsonObject r = new JsonObject();
            r.add("categoryList", list);
            return r;
        });
        // A category's questions after maxQuestionId, num at most, in id order; or, by resultId,
        // the questions of an uploaded result.
        b.route("/sailor/examNew/questionV2", p -> {
            String category = p.getOrDefault("categoryId", "");
            String resultId = p.getOrDefault("resultId", "");
            List<JsonObject> questions = new ArrayList<>();
            if (category.isEmpty() && !resultId.isEmpty()) {
                JsonObject result = find(s.table("examResults"), "resultId", resultId);
                if (result != null && result.get("userId").getAsString().equals(p.get("userId"))) {
                    for (JsonObject answer : objects(result.getAsJsonArray("examRelationList"))) {
                        JsonObject q = find(b.data.getAsJsonArray("examQuestions"), "questionId", answer.get("questionId").getAsString());
                        if (q != null) questions.add(q);
                    }
                }
            } else {
                for (JsonObject q : objects(b.data.getAsJsonArray("examQuestions"))) {
                    if (category.isEmpty() || q.get("categoryId").getAsString().equals(category)) questions.add(q);
                }
            }
            questions.sort((x, y) -> x.get("questionId").getAsInt() - y.get("questionId").getAsInt());
            int after = number(p.get("maxQuestionId"), 0);
            int num = number(p.get("num"), Integer.MAX_VALUE);
            JsonArray page = new JsonArray();
            long updateAt = 0;
            for (JsonObject q : questions) {
                updateAt = Math.max(updateAt, q.has("updateAt") ? q.get("updateAt").getAsLong() : 0);
                int id = q.get("questionId").getAsInt();
                if (id <= after || page.size() >= num) continue;
                page.add(question(b, q));
                after = id;
            }
            JsonObject r = new JsonObject();
            r.addProperty("count", questions.size());
            r.addProperty("maxQuestionId", after);
            r.addProperty("updateAt", updateAt);
            r.add("questionList", page);
            return r;
        });
        // A mock exam's result, sent as a JSON body: kept, and each answered question's new totals
        // returned.
        b.route("/sailor/examNew/sysResult", p -> {
            JsonObject up = body(p);
            if (!up.has("userId") || !s.users.containsKey(up.get("userId").getAsString())) {
                throw new Backend.Fail(400, "用户不存在");
            }
            JsonObject result = up.deepCopy();
            result.addProperty("resultId", s.nextId());
            s.table("examResults").add(result);
            JsonArray totals = new JsonArray();
            for (JsonObject answer : objects(result.getAsJsonArray("examRelationList"))) {
                if (answer.get("answerStatus").getAsInt() != 1 && answer.get("answerStatus").getAsInt() != 2) continue;
                int[] st = stats(s, answer.get("questionId").getAsInt(), null);
                JsonObject t = new JsonObject();
                t.add("questionId", answer.get("questionId"));
                t.addProperty("totalNum", st[0]);
                t.addProperty("errorNum", st[1]);
                totals.add(t);
            }
            JsonObject r = new JsonObject();
            r.add("resultId", result.get("resultId"));
            r.add("questionList", totals);
            return r;
        });
        b.route("/sailor/examNew/shareResult", p -> {
            JsonObject u = s.user(p);
            JsonObject share = new JsonObject();
            share.addProperty("id", s.nextId());
            share.add("userId", u.get("id"));
            share.addProperty("resultId", p.getOrDefault("resultId", ""));
            share.addProperty("subjectName", Backend.need(p, "subjectName", "考试科目"));
            share.addProperty("useTime", p.getOrDefault("useTime", ""));
            share.addProperty("totalScore", Backend.need(p, "totalScore", "成绩"));
            s.table("examShares").add(share);
            JsonObject r = new JsonObject();
            r.addProperty("shareImg", "exam/score/" + share.get("id").getAsString());
            return r;
        });

        // The older exam, graded here: a paper of the category's questions, then one answer at a time.
        b.route("/sailor/exam/getAllExamQuestion", p -> {
            JsonObject u = s.user(p);
            String category = Backend.need(p, "categoryId", "试卷");
            JsonArray ids = new JsonArray();
            for (JsonObject q : objects(b.data.getAsJsonArray("examQuestions"))) {
                if (q.get("categoryId").getAsString().equals(category)) ids.add(q.get("questionId"));
            }
            if (ids.size() == 0) throw new Backend.Fail(400, "该试卷没有试题");
            boolean first = true;
            for (JsonObject other : objects(s.table("examPapers"))) {
                if (other.get("userId").equals(u.get("id"))) first = false;
            }
            JsonObject paper = new JsonObject();
            paper.addProperty("resultId", s.nextId());
            paper.add("userId", u.get("id"));
            paper.add("questions", ids);
            paper.add("answers", new JsonObject());
            paper.addProperty("finished", false);
            s.table("examPapers").add(paper);
            JsonArray datas = new JsonArray();
            for (JsonElement id : ids) {
                JsonObject q = find(b.data.getAsJsonArray("examQuestions"), "questionId", id.getAsString()).deepCopy();
                q.remove("rightAnswer");
                q.add("resultId", paper.get("resultId"));
                datas.add(q);
            }
            JsonObject r = new JsonObject();
            r.addProperty("isFirst", first ? 1 : 0);
            r.add("examQuestionDatas", datas);
            return r;
        });
        b.route("/sailor/exam/addExamRelation", p -> {
            JsonObject paper = paper(s, p);
            if (paper.get("finished").getAsBoolean()) throw new Backend.Fail(400, "该考试已交卷");
            String qid = Backend.need(p, "questionId", "试题");
            JsonObject q = find(b.data.getAsJsonArray("examQuestions"), "questionId", qid);
            if (q == null || !paper.getAsJsonArray("questions").contains(q.get("questionId"))) {
                throw new Backend.Fail(400, "试题不在本试卷中");
            }
            JsonObject answers = paper.getAsJsonObject("answers");
            if (answers.has(qid)) throw new Backend.Fail(400, "该题已作答");
            String choose = Backend.need(p, "chooseQuestion", "答案");
            JsonObject answer = new JsonObject();
            answer.addProperty("chooseQuestion", choose);
            answer.addProperty("answerStatus", choose.equals(q.get("rightAnswer").getAsString()) ? 1 : 2);
            answers.add(qid, answer);
            JsonObject r = new JsonObject();
            r.add("examRelationData", item(b, paper, q));
            int[] counts = counts(paper);
            JsonObject info = new JsonObject();
            info.addProperty("rightEnum", counts[0]);
            info.addProperty("errorEnum", counts[1]);
            info.addProperty("totalNum", counts[0] + counts[1]);
            r.add("examInfoData", info);
            return r;
        });
        b.route("/sailor/exam/updateExamResult", p -> {
            JsonObject paper = paper(s, p);
            if (counts(paper)[0] + counts(paper)[1] == 0) throw new Backend.Fail(400, "还没有作答");
            paper.addProperty("finished", true);
            paper.addProperty("subjectName", p.getOrDefault("subjectName", ""));
            paper.addProperty("userTime", p.getOrDefault("userTime", ""));
            return null;
        });
        b.route("/sailor/exam/getExamResultInfo", p -> {
            JsonObject paper = paper(s, p);
            int[] counts = counts(paper);
            JsonObject r = new JsonObject();
            r.addProperty("score", counts[0]);
            r.addProperty("errorNum", counts[1]);
            r.addProperty("unFinishNum", paper.getAsJsonArray("questions").size() - counts[0] - counts[1]);
            r.add("subjectName", paper.get("subjectName"));
            r.add("userTime", paper.get("userTime"));
            r.addProperty("img", "exam/paper/" + paper.get("resultId").getAsString());
            return r;
        });
        b.route("/sailor/exam/getErrorQuestion", p -> {
            JsonObject paper = paper(s, p);
            JsonArray wrong = new JsonArray();
            for (JsonObject item : items(b, paper)) {
                if (item.get("answerStatus").getAsInt() == 2) wrong.add(item);
            }
            int[] counts = counts(paper);
            JsonObject r = new JsonObject();
            r.addProperty("errorNum", counts[1]);
            r.addProperty("unFinishNum", paper.getAsJsonArray("questions").size() - counts[0] - counts[1]);
            r.add("errorQuestionDatas", wrong);
            return r;
        });
        b.route("/sailor/exam/getQuestionResultInfo", p -> {
            JsonObject paper = paper(s, p);
            JsonArray all = new JsonArray();
            for (JsonObject item : items(b, paper)) all.add(item);
            int[] counts = counts(paper);
            JsonObject r = new JsonObject();
            r.addProperty("rightNum", counts[0]);
            r.addProperty("errorNum", counts[1]);
            r.add("queAllInfoDatas", all);
            return r;
        });
        b.route("/sailor/exam/getShareQuestion", p -> {
            s.user(p);
            JsonObject q = find(b.data.getAsJsonArray("examQuestions"), "questionId", Backend.need(p, "objectId", "试题"));
            if (q == null) throw new Backend.Fail(400, "试题不存在");
            JsonObject r = new JsonObject();
            r.addProperty("url", b.data.get("shareUrl").getAsString() + "exam?questionId=" + q.get("questionId").getAsString());
            r.add("title", q.get("question"));
            r.addProperty("pic", "");
            return r;
        });
        // commentType 2 answers the comment commentId; otherwise it is a comment on the object.
        b.route("/sailor/exam/saveExamComment", p -> "2".equals(p.get("commentType"))
                ? reply(b, p) : comment(b, p));

        b.route("/sailor/comment/index", p -> {
            String type = Backend.need(p, "objectType", "评论对象"), id = Backend.need(p, "objectId", "评论对象");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject c : objects(s.table("comments"))) {
                if (c.get("objectType").getAsString().equals(type) && c.get("objectId").getAsString().equals(id)) found.add(0, c);
            }
            JsonArray list = new JsonArray();
            for (JsonObject c : page(found, p)) list.add(view(b, c, p.get("userId")));
            JsonObject r = new JsonObject();
            r.add("commentList", list);
            return r;
        });
        b.route("/sailor/comment/index/save", p -> comment(b, p));
        b.route("/sailor/comment/reply", p -> {
            JsonObject c = commentById(s, p.get("commentId"));
            List<JsonObject> replies = new ArrayList<>();
            for (JsonObject r : objects(c.getAsJsonArray("replies"))) replies.add(0, r);
            JsonObject r = view(b, c, p.get("userId"));
            r.remove("replyInfoList");
            JsonArray list = new JsonArray();
            for (JsonObject reply : page(replies, p)) list.add(replyView(b, reply));
            r.add("replyList", list);
            return r;
        });
        b.route("/sailor/comment/reply/save", p -> reply(b, p));
        b.route("/sailor/comment/like/save", p -> {
            JsonObject u = s.user(p);
            String type = Backend.need(p, "objectType", "点赞对象"), id = Backend.need(p, "objectId", "点赞对象");
            if (type.equals("1")) commentById(s, id);
            for (JsonObject like : objects(s.table("likes"))) {
                if (like.get("objectType").getAsString().equals(type) && like.get("objectId").getAsString().equals(id)
                        && like.get("userId").equals(u.get("id"))) throw new Backend.Fail(400, "您已经赞过了");
            }
            JsonObject like = new JsonObject();
            like.addProperty("objectType", type);
            like.addProperty("objectId", id);
            like.add("userId", u.get("id"));
            s.table("likes").add(like);
            return null;
        });
    }

    /** The time the category tree last changed, as this server saw it. */
    static long treeChanged(Backend b) {
        JsonArray seen = b.store.table("examTrees");
        String tree = b.data.getAsJsonArray("examCategories").toString();
        JsonObject last = seen.size() == 0 ? null : seen.get(seen.size() - 1).getAsJsonObject();
        if (last == null || !last.get("tree").getAsString().equals(tree)) {
            last = new JsonObject();
            last.addProperty("tree", tree);
            last.addProperty("updateAt", System.currentTimeMillis());
            seen.add(last);
        }
        return last.get("updateAt").getAsLong();
    }

    /** The categories at any depth under a category. */
    static List<JsonObject> under(Backend b, int id) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : objects(b.data.getAsJsonArray("examCategories"))) {
            if (c.get("catFid").getAsInt() == id) {
                found.add(c);
                found.addAll(under(b, c.get("categoryId").getAsInt()));
            }
        }
        return found;
    }

    static JsonObject chapter(Backend b, JsonObject category, int fid) {
        JsonObject c = new JsonObject();
        c.add("categoryId", category.get("categoryId"));
        c.addProperty("catFid", fid);
        c.add("catName", category.get("catName"));
        int count = 0;
        long updateAt = 0;
        for (JsonObject q : objects(b.data.getAsJsonArray("examQuestions"))) {
            if (!q.get("categoryId").equals(category.get("categoryId"))) continue;
            count++;
            updateAt = Math.max(updateAt, q.has("updateAt") ? q.get("updateAt").getAsLong() : 0);
        }
        c.addProperty("count", count);
        c.addProperty("updateAt", updateAt);
        return c;
    }

    /** A question as the app keeps it: with its points and how often it was answered and got wrong. */
    static JsonObject question(Backend b, JsonObject q) {
        JsonObject r = q.deepCopy();
        JsonObject category = find(b.data.getAsJsonArray("examCategories"), "categoryId", q.get("categoryId").getAsString());
        r.addProperty("score", category != null && category.has("score") ? category.get("score").getAsInt() : 1);
        int[] st = stats(b.store, q.get("questionId").getAsInt(), null);
        r.addProperty("totalNum", st[0]);
        r.addProperty("errorNum", st[1]);
        return r;
    }

    /**
     * Answers to a question kept here, from uploaded results and graded papers, of one user or of
     * all (userId null): {answered, wrong, right}.
     */
    static int[] stats(Store s, int questionId, JsonElement userId) {
        int[] st = new int[3];
        for (JsonObject result : objects(s.table("examResults"))) {
            if (userId != null && !result.get("userId").getAsString().equals(userId.getAsString())) continue;
            for (JsonObject answer : objects(result.getAsJsonArray("examRelationList"))) {
                if (answer.get("questionId").getAsInt() == questionId) count(st, answer.get("answerStatus").getAsInt());
            }
        }
        for (JsonObject paper : objects(s.table("examPapers"))) {
            if (userId != null && !paper.get("userId").getAsString().equals(userId.getAsString())) continue;
            JsonElement answer = paper.getAsJsonObject("answers").get(String.valueOf(questionId));
            if (answer != null) count(st, answer.getAsJsonObject().get("answerStatus").getAsInt());
        }
        return st;
    }

    static void count(int[] st, int status) {
        if (status != 1 && status != 2) return;
        st[0]++;
        st[status == 2 ? 1 : 2]++;
    }

    /** The calling user's paper of the request's resultId. */
    static JsonObject paper(Store s, Map<String, String> p) {
        JsonObject u = s.user(p);
        JsonObject paper = find(s.table("examPapers"), "resultId", Backend.need(p, "resultId", "考试"));
        if (paper == null || !paper.get("userId").equals(u.get("id"))) throw new Backend.Fail(400, "考试不存在");
        return paper;
    }

    /** {right, wrong} of a paper. */
    static int[] counts(JsonObject paper) {
        int[] counts = new int[2];
        for (Map.Entry<String, JsonElement> e : paper.getAsJsonObject("answers").entrySet()) {
            counts[e.getValue().getAsJsonObject().get("answerStatus").getAsInt() == 1 ? 0 : 1]++;
        }
        return counts;
    }

    static List<JsonObject> items(Backend b, JsonObject paper) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement id : paper.getAsJsonArray("questions")) {
            items.add(item(b, paper, find(b.data.getAsJsonArray("examQuestions"), "questionId", id.getAsString())));
        }
        return items;
    }

    /** A question of a paper with the user's answer (status 3: not answered) and its statistics. */
    static JsonObject item(Backend b, JsonObject paper, JsonObject q) {
        JsonObject r = q.deepCopy();
        r.add("resultId", paper.get("resultId"));
        JsonElement answer = paper.getAsJsonObject("answers").get(q.get("questionId").getAsString());
        r.addProperty("chooseQuestion", answer == null ? "" : answer.getAsJsonObject().get("chooseQuestion").getAsString());
        r.addProperty("answerStatus", answer == null ? 3 : answer.getAsJsonObject().get("answerStatus").getAsInt());
        int[] all = stats(b.store, q.get("questionId").getAsInt(), null);
        int[] mine = stats(b.store, q.get("questionId").getAsInt(), paper.get("userId"));
        r.addProperty("joinNum", all[0]);
        r.addProperty("errorCount", all[1]);
        r.addProperty("myJoinCount", mine[0]);
        r.addProperty("myErrorCount", mine[1]);
        r.addProperty("myRightCount", mine[2]);
        r.addProperty("probability", (all[0] == 0 ? 0 : all[1] * 100 / all[0]) + "%");
        return r;
    }

    static JsonObject comment(Backend b, Map<String, String> p) {
        JsonObject u = b.store.user(p);
        JsonObject c = new JsonObject();
        c.addProperty("commentId", b.store.nextId());
        c.addProperty("objectType", Backend.need(p, "objectType", "评论对象"));
        c.addProperty("objectId", Backend.need(p, "objectId", "评论对象"));
        c.add("userId", u.get("id"));
        c.addProperty("content", Backend.need(p, "content", "评论内容"));
        c.addProperty("gpsCity", p.getOrDefault("gpsCity", ""));
        c.addProperty("createAt", System.currentTimeMillis());
        c.add("replies", new JsonArray());
        b.store.table("comments").add(c);
        return view(b, c, p.get("userId"));
    }

    static JsonObject reply(Backend b, Map<String, String> p) {
        JsonObject u = b.store.user(p);
        JsonObject c = commentById(b.store, p.get("commentId"));
        JsonObject r = new JsonObject();
        r.add("userId", u.get("id"));
        r.addProperty("content", Backend.need(p, "content", "回复内容"));
        r.addProperty("gpsCity", p.getOrDefault("gpsCity", ""));
        r.addProperty("createAt", System.currentTimeMillis());
        c.getAsJsonArray("replies").add(r);
        return replyView(b, r);
    }

    static JsonObject commentById(Store s, String id) {
        JsonObject c = find(s.table("comments"), "commentId", id == null ? "" : id);
        if (c == null) throw new Backend.Fail(400, "评论不存在");
        return c;
    }

    /** A comment as the screens show it, with its three newest replies, for the viewing user. */
    static JsonObject view(Backend b, JsonObject c, String viewer) {
        JsonObject r = replyView(b, c);
        r.add("commentId", c.get("commentId"));
        int likes = 0;
        boolean liked = false;
        for (JsonObject like : objects(b.store.table("likes"))) {
            if (!like.get("objectType").getAsString().equals("1") || !like.get("objectId").getAsString().equals(c.get("commentId").getAsString())) continue;
            likes++;
            liked |= like.get("userId").getAsString().equals(viewer);
        }
        r.addProperty("likeNum", likes);
        r.addProperty("isLike", liked);
        JsonArray replies = c.getAsJsonArray("replies");
        if (replies.size() > 0) {
            JsonArray newest = new JsonArray();
            for (int i = replies.size() - 1; i >= 0 && newest.size() < 3; i--) newest.add(replyView(b, replies.get(i).getAsJsonObject()));
            r.add("replyInfoList", newest);
        }
        return r;
    }

    static JsonObject replyView(Backend b, JsonObject c) {
        JsonObject u = b.store.users.get(c.get("userId").getAsString());
        JsonObject crew = u != null && u.has("crew") ? u.getAsJsonObject("crew") : new JsonObject();
        String phone = u == null ? "" : u.get("loginName").getAsString();
        JsonObject r = new JsonObject();
        r.addProperty("name", crew.has("name") ? crew.get("name").getAsString()
                : phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);
        r.addProperty("headUrl", crew.has("headUrl") ? crew.get("headUrl").getAsString() : "");
        r.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(c.get("createAt").getAsLong())));
        r.add("gpsCity", c.get("gpsCity"));
        r.add("content", c.get("content"));
        return r;
    }

    static List<JsonObject> page(List<JsonObject> all, Map<String, String> p) {
        int from = (Math.max(number(p.get("page"), 1), 1) - 1) * PAGE;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + PAGE));
    }

    /**
     * The JSON body of a raw POST. Backend reads every body as a form; Gson's JSON holds no "&" or
     * "=", so the body is the one key that starts with "{".
     */
    static JsonObject body(Map<String, String> p) {
        for (String key : p.keySet()) {
            if (key.startsWith("{")) return JsonParser.parseString(key).getAsJsonObject();
        }
        throw new Backend.Fail(400, "数据格式错误");
    }

    static JsonObject find(JsonArray table, String key, String value) {
        for (JsonObject o : objects(table)) {
            if (o.has(key) && o.get(key).getAsString().equals(value)) return o;
        }
        return null;
    }

    static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> list = new ArrayList<>();
        if (a != null) for (JsonElement e : a) list.add(e.getAsJsonObject());
        return list;
    }

    static int number(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }
}
