package org.zenlevik.spring.webflow.diagram.contentassist;

import java.util.ArrayList;
import java.util.List;

/**
 * A parser used to parse content assist input
 */
public class ContentAssistParser {

    /**
     * Array of text that has been parsed by delimiter
     */
    private String[] parsedText;

    /**
     * The text to be parsed
     */
    private String completeText;

    /**
     * The offset in the document of the text to be parsed
     */
    private int documentOffset;

    /**
     * The delimiters to use for the parsing.
     */
    private String delimiters;

    /**
     * The start offset for the parsed text
     */
    private int[] startOffsets;

    /**
     * The offset into the parsed text array of the document offset
     */
    private int indexOffset = -1;

    /**
     * @param text The text to be parsed
     * @param documentOffset The offset in the document of the text to be parsed
     */
    public ContentAssistParser(String text, int documentOffset) {
        this.completeText = text;
        this.documentOffset = documentOffset;
    }

    /**
     * Parses the complete text using the specified delimiters
     * @param delimiters The delimiter to use for the parsing
     */
    public void parse(String delimiters) {
        // Running total of characters, used to give each token its start offset.
        int characterCount = 0;
        setDelimiters(delimiters);
        setParsedText(parse());

        // startOffsets[i] is where token i starts in the text. For "a.b(" the tokens are "a", ".",
        // "b", "(", "" and their offsets are 0, 1, 2, 3, 4.
        startOffsets = new int[parsedText.length];

        for (int i = 0; i < parsedText.length; i++) {
            startOffsets[i] = characterCount;
            characterCount += parsedText[i].length();

            // indexOffset is set only while it is still -1, so parsing again on the same instance
            // keeps the first match.
            if (indexOffset == -1) {
                // Picks the first text token whose end is at or after the cursor. The empty-length
                // check is needed because indexOf("") returns 0, which would otherwise skip empty
                // tokens. With "a.b(" and the cursor at 2, token 2 "b" is chosen. If the cursor is
                // past the end of the text, nothing matches and indexOffset stays -1.
                if (documentOffset <= characterCount && 
                    (delimiters.indexOf(parsedText[i]) == -1 || parsedText[i].length() == 0)) {
                    indexOffset = i;
                }
            }
        }
    }

    /**
     * @return The start offset of the parsed text at the index offset
     */
    public int getIndexOffsetStart() {
        // Valid only after parse(String) has set indexOffset.
        return startOffsets[indexOffset];
    }

    /**
     * @return The portion of the parsed text that starts at the beginning and up to the document offset.
     * The document offset is contained in the parsed text set by the index offset.
     */
    public String getStartsWithText() {
        // The cursor token cut at the cursor. For "a.b(" with the cursor at 3 this gives "b"; with
        // the cursor at 2 it gives "".
        return getSurroundingText().substring(0, documentOffset - startOffsets[indexOffset]);
    }

    /**
     * @return The parsed text at the index offset
     */
    public String getSurroundingText() {
        return getParsedText()[indexOffset];
    }

    /**
     * @return True if there is a delimiter preceding the index offset, false otherwise
     */
    public boolean hasPreviousDelimiter() {
        // indexOffset always points to a text token at an even index, so any index above 0 has a
        // delimiter at indexOffset - 1 and a token at indexOffset - 2.
        if (indexOffset > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @return The delimiter preceding the index offset, null if there is no previous delimiter
     */
    public String getPreviousDelimiter() {
        if (hasPreviousDelimiter()) {
            return getParsedText()[indexOffset - 1];
        }
        return null;
    }

    /**
     * @return True if there is a token preceding the index offset, false otherwise
     */
    public boolean hasPreviousToken() {
        if (indexOffset > 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @return The token preceding the index offset, null if there is no previous token
     */
    public String getPreviousToken() {
        if (hasPreviousToken()) {
            return getParsedText()[indexOffset - 2];
        }
        return null;
    }

    /**
     * Determines if the previous delimiter matches a specified delimiter
     * @param delimiter The delimiter to match
     * @return True if it matches, false otherwise
     */
    public boolean isPreviousDelimiter(String delimiter) {
        boolean isPreviousDelimiter = false;
        if (hasPreviousDelimiter()) {
            isPreviousDelimiter = getPreviousDelimiter().equals(delimiter);
        }
        return isPreviousDelimiter;
    }

    /**
     * @return True if there is a delimiter following the index offset, false otherwise
     */
    public boolean hasNextDelimiter() {
        // The delimiter follows at indexOffset + 1 and the next token at indexOffset + 2.
        if (indexOffset + 1 < getParsedText().length) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @return The delimiter following the index offset, null if there is no next delimiter
     */
    public String getNextDelimiter() {
        if (hasNextDelimiter()) {
            return getParsedText()[indexOffset + 1];
        }
        return null;
    }

    /**
     * @return True if there is a token following the index offset, false otherwise
     */
    public boolean hasNextToken() {
        if (indexOffset + 2 < getParsedText().length) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @return The token following the index offset, null if there is no next token
     */
    public String getNextToken() {
        if (hasNextToken()) {
            return getParsedText()[indexOffset + 2];
        }
        return null;
    }

    /**
     * Determines if the next delimiter matches a specified delimiter
     * @param delimiter The delimiter to match
     * @return True if it matches, false otherwise
     */
    public boolean isNextDelimiter(String delimiter) {
        boolean isNextDelimiter = false;
        if (hasNextDelimiter()) {
            isNextDelimiter = getNextDelimiter().equals(delimiter);
        }
        return isNextDelimiter;
    }

    /**
     * @param index The index to check
     * @return True if the element specified by the index is blank when trimmed, false otherwise
     */
    public boolean isElementBlank(int index) {
        // getElement returns null for an index out of range, so such an index counts as not blank.
        String element = getElement(index, true);

        if (element != null && element.length() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @param index The index into the parsed text to fetch the element from
     * @param trim True if the element should be trimmed, false otherwise
     * @return The element at specified from the parsed text or null if the index is out of bounds
     */
    public String getElement(int index, boolean trim) {
        String element = null;

        if (index > -1 && index < getParsedText().length) {
            element = getParsedText()[index];
            if (element != null && trim) {
                element = element.trim();
            }
        }
        return element;
    }

    /**
     * Looks for a specified delimiter
     * @param delimiter The delimiter to match
     * @return The index offset for the delimiter or -1 if not found
     */
    public int findDelimiter(String delimiter) {
        // Delimiters only occupy odd indices, so only those are checked; the first match wins.
        for (int i = 1; i < getParsedText().length; i = i + 2) {
            if (getParsedText()[i].equals(delimiter)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Determines if the delimiter is in the parsed text
     * @param delimiter The delimiter to match
     * @return True if the delimiter is found, false otherwise
     */
    public boolean hasDelimiter(String delimiter) {
        if (findDelimiter(delimiter) != -1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @return The array of parsed text
     */
    public String[] getParsedText() {
        return parsedText;
    }

    /**
     * @param parsedText The array of parsed text to set
     */
    public void setParsedText(String[] parsedText) {
        this.parsedText = parsedText;
    }

    /**
     * @return The text to parse
     */
    public String getCompleteText() {
        return completeText;
    }

    /**
     * @param completeText The text to parse
     */
    public void setCompleteText(String completeText) {
        this.completeText = completeText;
    }

    /**
     * @return The offset in the complete text for the position of the cursor
     */
    public int getDocumentOffset() {
        return documentOffset;
    }

    /**
     * @param documentOffset The offset in the complete text for the position of the cursor
     */
    public void setDocumentOffset(int documentOffset) {
        this.documentOffset = documentOffset;
    }

    /**
     * @return The delimiters string
     */
    public String getDelimiters() {
        return delimiters;
    }

    /**
     * @param delimiters The delimiters to set
     */
    public void setDelimiters(String delimiters) {
        this.delimiters = delimiters;
    }

    /**
     * @return The array of start offsets
     */
    public int[] getStartOffsets() {
        return startOffsets;
    }

    /**
     * @param startOffsets The array of start offsets
     */
    public void setStartOffsets(int[] startOffsets) {
        this.startOffsets = startOffsets;
    }

    /**
     * @return The index offset
     */
    public int getIndexOffset() {
        return indexOffset;
    }

    /**
     * @param indexOffset The index offset
     */
    public void setIndexOffset(int indexOffset) {
        this.indexOffset = indexOffset;
    }

    /**
     * Parses the text using the delimiter string as the set of single character delimiters.
     * Any text between double quotes is bundled into the single token, even if the characters 
     * of the quoted text are in the set of delimiters.
     * @return An array of string tokens parsed from the string based on the set of single character delimiters.
     */
    public String[] parse() {
        // The result alternates text and delimiter, starting and ending with text, so n delimiters
        // give 2n + 1 tokens. Empty text gives [""].
        char[] buffer = getCompleteText().toCharArray();
        List<String> tokens = new ArrayList<String>();
        boolean quoteStarted = false;
        int tokenStart = 0;

        int i = 0;
        for (; i < buffer.length; i++) {
            // Delimiters inside double quotes do not split, and an unclosed quote keeps the rest
            // of the text in one token.
            if (!quoteStarted && delimiters.indexOf(buffer[i]) != -1) {
                if (tokenStart != -1) {
                    tokens.add(new String(buffer, tokenStart, i - tokenStart));
                    tokenStart = -1;
                } else {
                    //Add the empty string for between delimiters
                    tokens.add("");
                }
                //Add the delimiter as a token
                tokens.add(String.valueOf(buffer[i]));
            } else {
                // Quote characters stay inside the token.
                if (buffer[i] == '"') {
                    if (quoteStarted) {
                        quoteStarted = false;
                    } else {
                        quoteStarted = true;
                    }
                }

                if (tokenStart == -1) {
                    tokenStart = i;
                }
            }
        }
        if (tokenStart != -1) {
            tokens.add(new String(buffer, tokenStart, i - tokenStart));
        } else {
            // A trailing delimiter is followed by an empty token, so the cursor after it still has
            // a token to land on.
            tokens.add("");
        }
        return tokens.toArray(new String[tokens.size()]);
    }
}
