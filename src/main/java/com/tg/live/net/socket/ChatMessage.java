package com.tg.live.net.socket;

/**
 * One chat line decoded from the room socket by RoomMessageHandler (XML chat, broadcast, unicode
 * chat) and read by ChatBean / ChatMessageHandler. The text of the line is {@link #content}: the
 * handler writes it and ChatBean reads it.
 */
public class ChatMessage {
    public String fromName;
    public String toName;
    public int fromIdx;
    public int toIdx;
    /** The chat text. */
    public String content;
    /** Speaker id of a "nick(id)" broadcast (RoomMessageHandler.onStreamInfo). */
    public int speakerIdx;
    /** Head flag text (Hd) of a private or broadcast chat. */
    public String headFlag;
    /** Sender's level (Ml) of a private chat. */
    public int level;
    /** Sender's guard level (GL) of a private chat. */
    public int guardLevel;
}
