/*
 * Plain serializable data: a numeric id, the question text and the texts of its two answers.
 */
package com.galmenix.android.sdk.module.video.data.entity;

import java.io.Serializable;

/**
 * The question asked after a call, with its two answers.
 */
public class Question implements Serializable {
    public long id;
    public String content;
    public String answerOne;
    public String answerTwo;
}
