/*
 * Write-only from Java: fields are set through setters, and nothing here reads them back.
 */
package com.minovex.learn.to.draw.bean;

import java.util.ArrayList;

/**
 * The game end report: uploaded drawings, level, rounds passed and total drawing time in ms.
 */
public class GuessGameResultBean {
    private ArrayList<UploadImageBean> competition;
    private int level;
    private int round_pass;
    private long total_duration;

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show in the
     * report.
     */
    public void setCompetition(ArrayList<UploadImageBean> competition) {
        this.competition = competition;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setRound_pass(int round_pass) {
        this.round_pass = round_pass;
    }

    public void setTotal_duration(long total_duration) {
        this.total_duration = total_duration;
    }
}
