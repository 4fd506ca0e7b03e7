package com.mm2.common.webiprint;

/**
 * Constants for the client code to pick up the settings
 */
public final class ClientConstants {
        
    public static final String PRINT_SERVER = "PrintServerIPAddress";
    public static final int CONN_TIMEOUT = 1000 * 60 * 30;

    
    public static final String WEBIPRINT_TOKEN = "WEBIPRINT_TOKEN";
    
    /**
     * Hide the constructor for this final class
     */
    private ClientConstants() {
        
    }
}
