package com.obbetor.cr.lovesailor.daobean;

import java.util.List;

/**
 * Reply of /sailor/examNew/sysResult after a locally kept result is uploaded: code 200 on
 * success, the server's resultId for it, and each answered question's new totals.
 */
public class ExamResultBackBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int resultId;
        private List<QuestionListBean> questionList;

        public int getResultId() {
            return resultId;
        }

        public List<QuestionListBean> getQuestionList() {
            return questionList;
        }

        public static class QuestionListBean {
            private int questionId;
            private int totalNum;
            private int errorNum;

            public int getQuestionId() {
                return questionId;
            }

            public int getTotalNum() {
                return totalNum;
            }

            public int getErrorNum() {
                return errorNum;
            }
        }
    }
}
