/*
 * Chooses where ServerPlayer.sendMessage shows text: action bar or chat.
 */
package net.dalvodor.utils.module.api.enums;

public enum ChatType {
    ACTIONBAR,
    CHAT,
}
