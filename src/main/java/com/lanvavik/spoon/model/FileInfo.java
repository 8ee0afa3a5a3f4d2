/*
 * Plain holder for a file's id, name and URL.
 */
package com.lanvavik.spoon.model;

public class FileInfo {

    public String id;
    public String fileName;
    public String fileUrl;
}
