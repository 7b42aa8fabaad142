package com.obbetor.cr.lovesailor.Exam.activity.bean;

/**
 * What a shared question shows (/sailor/exam/getShareQuestion): page url, title and picture key.
 */
public class ShareInfBean {

    private String url;
    private String title;
    private String pic;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }
}
