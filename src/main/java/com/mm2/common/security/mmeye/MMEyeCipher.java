package com.mm2.common.security.mmeye;

import com.mm2.common.GenKey;
import com.mm2.common.util.MediMatrixTokens;
import com.webi.framework.BadDataException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Public methods needed to create or parse MMEye token strings.
 *
 */
public final class MMEyeCipher {

    private static final int GLOBAL_SALT = 3233;
    private static final String GLOBAL_PASSWORD = "CHANGE_ME_PASSWORD";

    private MMEyeCipher() {
    }

    /**
     * Builds a MM2 token used for secure access to MMEye. Will build based on user information.
     */
    public static String buildToken(String username, String password, String pin, String app_id, String ipAddress) {
        return MediMatrixTokens.buildToken(username, password, pin, app_id, ipAddress);
    }

    public static Map<String, String> parseToken(String clearToken) {
        return MediMatrixTokens.parseToken(clearToken);
    }

    /**
     * Reads a special MM token (based on the GLOBAL_SALT and GLOBAL_PASSWORD) and returns a clear token (which is parsable with MediMatrixTokens.parseToken.)
     */
    public static String parseHardToken(String hardToken) throws BadDataException, UnsupportedEncodingException {
        GenKey genKey = new GenKey();
        String clearToken = genKey.getKeyData(hardToken, GLOBAL_PASSWORD, GLOBAL_SALT);
        return clearToken;
    }

    /**
     * Reads a clear token and makes a special hard token based on the GLOBAL_SALT and GLOBAL_PASSWORD. The clear token is
     * the one produced with MediMatrixTokens.buildToken. The result is URL encoded.
     */
    static String buildHardToken(String clearToken) throws BadDataException, UnsupportedEncodingException {
        GenKey genKey = new GenKey();
        String hardToken = genKey.getKey(clearToken, GLOBAL_PASSWORD, GLOBAL_SALT);
        return URLEncoder.encode(hardToken, "UTF-8");
    }
}
