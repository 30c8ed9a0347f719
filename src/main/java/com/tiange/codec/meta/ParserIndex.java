package com.tiange.codec.meta;

/**
 * The app's table of hand-written record parsers (com.tg.live.EntityParserRegistry), handed to
 * {@link com.tiange.codec.MessageCodec#setParserIndex}.
 */
public interface ParserIndex {
    /** The parser for records of this class, or null when the class has none. */
    ParserInfo findParser(Class<?> type);
}
