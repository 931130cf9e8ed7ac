package com.restaurant.os.staff.model

/**
 * 数据模型定义
 */

// --- 认证 ---
data class LoginRequest(
    val username: String,
    val password: String
)
