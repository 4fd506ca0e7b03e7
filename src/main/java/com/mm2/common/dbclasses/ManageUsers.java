package com.mm2.common.dbclasses;

/**
 * Serializable user row of ManageUsers, the user table used for account management
 * (last-login stamping, inactivation, duplicate-password checks). Its columns are those of
 * FacilityUsers, so it takes that row's fields.
 */
public class ManageUsers extends FacilityUsers {

    private static final long serialVersionUID = 6565640547167649506L;

}
