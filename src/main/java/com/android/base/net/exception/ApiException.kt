package com.android.base.net.exception

/**
 * A failed request: the backend's error code and message, or -1 when the server could not be
 * reached or answered badly.
 */
class ApiException(val code: Int, val displayMessage: String) : Exception(displayMessage)
