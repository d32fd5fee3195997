package com.tordelin.shopping.voice;

import java.util.List;

/**
 * Holder for recognizer results; matches stays null when the result intent carries no
 * EXTRA_RESULTS.
 */
public class VoiceMatches {

    /**
     * Возвращаемые списки при распознавании
     */
    public List<String> matches;
}
