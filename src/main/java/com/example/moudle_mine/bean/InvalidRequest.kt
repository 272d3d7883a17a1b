/*
 * Holds a single string payload, with a nested PolicyId whose value defaults to "userFile".
 */
package com.example.moudle_mine.bean

data class InvalidRequest(val encryptData: String) {
    data class PolicyId(val policyId: String = "userFile")
}
