package com.lanvavik.spoon.model;

import i1.c_2;

public class LoginEntity {

    public String token;

    @c_2("lanvavikId")
    public long id;
    public String mobile;
    public String cc;
}
