/*
 * Groups a numbered, named subject with its list of Blog chapters.
 */
package com.renbera.miuithemes.models;

import app.content2.Blog;

import java.util.ArrayList;

public class Subjects {

    public int id;
    public String subjectName;
    public ArrayList<Blog> chapters;
}
