package com.obbetor.cr.lovesailor.bean;

/**
 * One node of the three-level training category picker: pId is the parent's id (0 at the top),
 * check marks the node chosen in its column.
 */
public class LinkageBean {
    public int id;
    public int pId;
    public String name;
    private boolean check;

    public LinkageBean(int id, int pId, String name, boolean check) {
        this.id = id;
        this.pId = pId;
        this.name = name;
        this.check = check;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
