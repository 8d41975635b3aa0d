/*
 * A mutable pair of user id and password that passes through validation and login.
 */
package com.valtalia.enews.authentication

class CCIAccessCredential(var userId: String,var pass: String)
