/*
 * Plain bean for one gallery entry: creation time, evaluation text and its translation, figure,
 * id, score, image info and the posting user's info, each with a getter and a setter.
 */
package com.minovex.learn.to.draw.bean;

import base.util.StringUtils;

import com.minovex.learn.to.draw.login.UserInfo;

public class GalleryItemBean {
    private String c_time;
    private String evaluation;
    private String figure;
    private String id;
    private ImageInfo imageInfo;
    private String score;
    private String translated_evaluation;
    private UserInfo userInfo;

    public String getC_time() {
        return c_time;
    }

    public String getEvaluation() {
        return evaluation;
    }

    public String getFigure() {
        return figure;
    }

    public String getId() {
        return id;
    }

    public ImageInfo getImageInfo() {
        return imageInfo;
    }

    public String getScore() {
        // When StringUtils.isEmpty reports the score empty, "0" is returned instead of the stored
        // value, so an unset score reads as zero.
        if (StringUtils.isEmpty(score)) {
            return "0";
        }
        return score;
    }

    public String getTranslated_evaluation() {
        return translated_evaluation;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public void setEvaluation(String evaluation) {
        this.evaluation = evaluation;
    }

    public void setFigure(String figure) {
        this.figure = figure;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageInfo(ImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }

    public void setScore(String score) {
        // Stores the value as given; the fallback to "0" happens only in getScore.
        this.score = score;
    }

    public void setTranslated_evaluation(String translated_evaluation) {
        this.translated_evaluation = translated_evaluation;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
