package com.oblevel.app.ui.data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JoinHandsMessageTest {

    /** Encoding turns each "[/uXXXX]" into its character, "$" and "\" too; the receiver reads the text back. */
    @Test
    public void encodeTurnsPlaceholdersIntoCharacters() {
        JoinHandsMessage sent = JoinHandsMessage.obtain("牵手[/u2764] 红包[/u24]5 a[/u5C]b");
        assertEquals("牵手\u2764 红包$5 a\\b", new JoinHandsMessage(sent.encode()).getContent());
    }
}
