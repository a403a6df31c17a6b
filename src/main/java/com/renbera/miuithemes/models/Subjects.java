package com.renbera.miuithemes.models;

import java.util.ArrayList;

/**
 * Plain holder with public fields. chapters stays null until assigned.
 */
public class Subjects {

    public int id;
    public String subjectName;
    public ArrayList<Blog> chapters;
}
