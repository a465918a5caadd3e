/*
 * Holds an integer shortID and a name, set only by the constructor and read through getters.
 */
package net.dalvodor.utils.chatmanager;

public class Chat {

    private int shortID;
    private String name;

    public Chat(int shortID, String name){
        this.shortID = shortID;
        this.name = name;
    }

    public int getShortID() {
        return shortID;
    }

    public String getName() {
        return name;
    }
}
