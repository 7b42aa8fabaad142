package com.obbetor.cr.lovesailor.utils;

/**
 * Held by SelectCrewActivity for the crew sort. The sort letters come from the server ("pinyin"),
 * so no conversion is asked of it.
 */
public class CharacterParser {
}
