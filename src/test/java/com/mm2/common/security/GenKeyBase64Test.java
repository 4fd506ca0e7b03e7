/*
 * Round-trips text through GenKey's password-based encryption and checks Base64 encoding of
 * strings and bytes, including that long input stays on one line.
 */
package com.mm2.common.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.mm2.common.Base64;
import com.mm2.common.GenKey;

import org.junit.jupiter.api.Test;

class GenKeyBase64Test {

    @Test
    void s8_passwordBasedEncryptionRoundTrips() throws Exception {
        GenKey gk = new GenKey();
        String enc = gk.getKey("jdoe|12345", "secret", 20);
        assertNotEquals("jdoe|12345", enc);
        assertEquals("jdoe|12345", gk.getKeyData(enc, "secret", 20));
        // Input that is not Base64 fails with SecurityException rather than returning text.
        assertThrows(SecurityException.class, () -> gk.getKeyData("not base64!", "secret", 20));
    }

    @Test
    void s9_base64WithoutLineBreaks() {
        assertEquals("YWJj", Base64.encode("abc"));
        assertEquals("abc", Base64.decode("YWJj"));
        String longText = "x".repeat(200);
        // 200 bytes encode to 268 characters, beyond the 76-character MIME line length, yet no
        // newline appears.
        assertEquals(-1, Base64.encode(longText).indexOf('\n'));
        assertEquals(longText, new String(Base64.decode(Base64.encode(longText.getBytes()))));
    }
}
