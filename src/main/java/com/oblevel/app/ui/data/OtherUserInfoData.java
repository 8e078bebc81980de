/*
 * Holds another user's profile as public fields with plain accessors and no logic. Age and height
 * are strings here, unlike the int height in RecommendListBean. It implements Serializable without
 * declaring a serialVersionUID, so the JVM computes one from the class shape. Adding, removing or
 * retyping a field changes that id and stops older serialized instances from deserializing. The
 * int flags default to 0 when absent.
 */
package com.oblevel.app.ui.data;

import java.io.Serializable;

public class OtherUserInfoData implements Serializable {
  public String name;
  public String headUrl;
  public String uid;
  public String age;
  public String city;
  public String remark_name;
  /**
   * These two field names start with a capital letter, and the getters and setters below refer to
   * them by those exact names.
   */
  public String MaritalStatus;
  public String Height;
  public String desc;
  public String moments_images;
  public int favors;
  public int lover_space;
  public int lover_space_status;
  public int is_black;
  public int vip_state;
  public int online;

  public String getAge() {
    return age;
  }

  public String getCity() {
    return city;
  }

  public String getDesc() {
    return desc;
  }

  public int getFavors() {
    return favors;
  }

  public String getHeadUrl() {
    return headUrl;
  }

  public String getHeight() {
    return Height;
  }

  public int getIs_black() {
    return is_black;
  }

  public int getLover_space() {
    return lover_space;
  }

  public int getLover_space_status() {
    return lover_space_status;
  }

  public String getMaritalStatus() {
    return MaritalStatus;
  }

  public String getMoments_images() {
    return moments_images;
  }

  public String getName() {
    return name;
  }

  public int getOnline() {
    return online;
  }

  public String getRemark_name() {
    return remark_name;
  }

  public String getUid() {
    return uid;
  }

  public int getVip_state() {
    return vip_state;
  }

  public void setAge(String age) {
    this.age = age;
  }

  public void setCity(String city) {
    this.city = city;
  }

  public void setDesc(String desc) {
    this.desc = desc;
  }

  public void setFavors(int favors) {
    this.favors = favors;
  }

  public void setHeadUrl(String headUrl) {
    this.headUrl = headUrl;
  }

  public void setHeight(String height) {
    // The parameter height differs from the field Height only in case. The plain assignment
    // therefore targets the field, and no this. qualifier is needed.
    Height = height;
  }

  public void setIs_black(int is_black) {
    this.is_black = is_black;
  }

  public void setLover_space(int lover_space) {
    this.lover_space = lover_space;
  }

  public void setLover_space_status(int lover_space_status) {
    this.lover_space_status = lover_space_status;
  }

  public void setMaritalStatus(String maritalStatus) {
    // Works the same way as setHeight: maritalStatus is the parameter and MaritalStatus is the
    // field.
    MaritalStatus = maritalStatus;
  }

  public void setMoments_images(String moments_images) {
    this.moments_images = moments_images;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setOnline(int online) {
    this.online = online;
  }

  public void setRemark_name(String remark_name) {
    this.remark_name = remark_name;
  }

  public void setUid(String uid) {
    this.uid = uid;
  }

  public void setVip_state(int vip_state) {
    this.vip_state = vip_state;
  }
}
