/*
 * A serializable call-log entry whose name, number, type and time are all kept as strings, with
 * plain getters and setters.
 */
package com.brivonor.directchat.model;

import java.io.Serializable;

/**
 * One call-log entry. time is epoch milliseconds as decimal text.
 */
public class ContactHistory implements Serializable {
    private String name;
    private String number;
    private String type;
    /**
     * Needs parsing before use: Long.parseLong("1700000000000") gives 1700000000000 ms since the
     * epoch.
     */
    private String time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
