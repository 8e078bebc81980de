/*
 * Pairs a dynamic_id string with an int like count, both set by the constructor and both mutable
 * afterwards.
 */
package com.garlenor.love.project.model.event;

/**
 * 点赞成功后
 */
public class DianzanSuccEvent {
 public String dynamic_id;
 /**
  * The like count sent with the event; this class stores it and does not compute or check it.
  */
 public int  likeNum;

    public DianzanSuccEvent(String dynamic_id, int likeNum) {
        this.dynamic_id = dynamic_id;
        this.likeNum = likeNum;
    }

    public String getDynamic_id() {
        return dynamic_id;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setDynamic_id(String dynamic_id) {
        this.dynamic_id = dynamic_id;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }
}
