/*
 * Realm-stored chat message that pairs a sender name with its text and is keyed by a string id.
 */
package com.brivonor.directchat.model;

import com.brivonor.directchat.Utils.Utils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class CustomMessage extends RealmObject {

    @PrimaryKey
    String id;
    String message;
    String name;

    /**
     * Realm needs a no-argument constructor to create instances itself; id stays null here.
     */
    public CustomMessage(){}

    public CustomMessage(String name, String message) {
        // Only this constructor assigns the primary key, taken from Utils.generateUniqueId when
        // the object is built.
        this.id = Utils.generateUniqueId();
        this.name = name;
        this.message = message;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
