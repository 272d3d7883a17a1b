package com.ld.cloud.sdk.base.credential

/**
 * 类UploadCredentials的描述:云存储访问凭证信息
 *
 */
data class UploadCredentials(
        /**
         * 存取accessKeyId
         */
        val ak: String,
        /**
         * 存取secretAccessKey
         */
        val sk: String,
        /**
         * 存储空间名称
         */
        val bucket_name: String,
        /**
         * 服务地址
         */
        val end_point: String,
        /**
         * 访问令牌
         */
        val token: String
)
