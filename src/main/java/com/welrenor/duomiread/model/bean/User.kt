/*
 * Login reply with the session token and phone number.
 */
package com.welrenor.duomiread.model.bean

class User {
    var token: String? = null
    var mobile: String? = null
}
