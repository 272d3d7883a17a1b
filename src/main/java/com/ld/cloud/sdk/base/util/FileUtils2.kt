/*
 * Path and file helpers built on java.io.File. toFile turns a null or empty path into null, so
 * most helpers return an empty, zero or false result instead of throwing. Name parsing (extension,
 * baseName) looks only at the last path segment, and the many alias methods forward to a few core
 * ones. Size formatting, MD5 hashing and getPathMd5 build on these helpers for local and cloud
 * paths.
 */
package com.ld.cloud.sdk.base.util

import android.content.Context
import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest
import java.text.DecimalFormat

/**
 * 网盘 SDK 的文件工具: 路径、大小、扩展名与 MD5
 */
object FileUtils2 {

    @JvmStatic
    fun toFile(path: String?): File? = if (path.isNullOrEmpty()) null else File(path)

    @JvmStatic
    fun getName(file: File?): String = file?.name ?: ""

    @JvmStatic
    fun getFileName(path: String?): String = getName(toFile(path))

    @JvmStatic
    fun getFileName(file: File?): String = getName(file)

    /** 扩展名, 不含点; 没有时为 "" */
    @JvmStatic
    fun extension(path: String?): String {
        // Only the name is parsed, so dots in folder names are ignored: "a.b/c" gives "",
        // "x.tar.gz" gives "gz", and ".nomedia" gives "nomedia".
        val name = getFileName(path)
        val dot = name.lastIndexOf('.')
        return if (dot < 0) "" else name.substring(dot + 1)
    }

    /** 去掉扩展名的文件名 */
    @JvmStatic
    fun baseName(path: String?): String {
        val name = getFileName(path)
        val dot = name.lastIndexOf('.')
        // Mirrors extension: "x.tar.gz" gives "x.tar", and ".nomedia" gives an empty name because
        // its dot is at index 0.
        return if (dot < 0) name else name.substring(0, dot)
    }

    @JvmStatic
    fun getExtension(path: String?): String = extension(path)

    @JvmStatic
    fun getExtension(file: File?): String = extension(file?.path)

    @JvmStatic
    fun getFileExtension(path: String?): String = extension(path)

    @JvmStatic
    fun getFileExtension(file: File?): String = extension(file?.path)

    @JvmStatic
    fun getStoragePath(context: Context, type: String?): String {
        // Falls back to the internal files directory when external storage is unavailable. The
        // result always ends with a separator, so callers can append a file name.
        val dir = context.getExternalFilesDir(type) ?: context.filesDir
        return dir.absolutePath + File.separator
    }

    @JvmStatic
    fun createFile(path: String?): Boolean = createFile(toFile(path))

    @JvmStatic
    fun createFile(file: File?): Boolean {
        if (file == null) return false
        // An existing directory at the path gives false, and an existing regular file gives true
        // without being touched.
        if (file.exists()) return file.isFile
        val parent = file.parentFile
        // Missing parent folders are created first, since createNewFile fails without them;
        // createNewFile can still throw IOException.
        if (parent != null && !parent.exists() && !parent.mkdirs()) return false
        return file.createNewFile()
    }

    /**
     * A missing file counts as deleted, and directories are removed with their contents.
     */
    @JvmStatic
    fun deleteFile(file: File?): Boolean = file != null && (!file.exists() || file.deleteRecursively())

    @JvmStatic
    fun deleteIfExists(path: String?): Boolean = deleteFile(toFile(path))

    @JvmStatic
    fun fileExists(context: Context, path: String?): Boolean = toFile(path)?.exists() == true

    @JvmStatic
    fun getFileSize(path: String?): Long {
        val file = toFile(path) ?: return 0
        // Directories and missing paths give 0; getDirSize gives folder totals.
        return if (file.isFile) file.length() else 0
    }

    /**
     * Sums the regular files at any depth; a plain file path gives its own length.
     */
    @JvmStatic
    fun getDirSize(path: String?): Long =
        toFile(path)?.walkTopDown()?.filter { it.isFile }?.sumOf { it.length() } ?: 0

    /**
     * Lists direct children only; a missing or unreadable folder gives an empty list.
     */
    @JvmStatic
    fun listFiles(dir: String?, filter: (File) -> Boolean): List<File> =
        toFile(dir)?.listFiles()?.filter(filter) ?: emptyList()

    @JvmStatic
    fun listFilesInDir(dir: File?): List<File> = dir?.listFiles()?.toList() ?: emptyList()

    @JvmStatic
    fun filterFiles(dir: File?, filter: (File) -> Boolean, recursive: Boolean): List<File> {
        if (dir == null || !dir.isDirectory) return emptyList()
        // Recursive mode yields only regular files, while the non-recursive branch also passes
        // subfolders to the filter.
        val files = if (recursive) dir.walkTopDown().filter { it.isFile } else (dir.listFiles()?.asSequence() ?: emptySequence())
        return files.filter(filter).toList()
    }

    /** 1024 进制的大小文字, 如 1536 -> "1.50KB" */
    @JvmStatic
    fun formatSize(size: Long): String {
        // DecimalFormat uses the default locale, so the decimal separator may be a comma. 5242880
        // gives "5.00MB" and 1023 gives "1023B".
        val format = DecimalFormat("0.00")
        return when {
            size >= 1024L * 1024 * 1024 -> format.format(size / (1024.0 * 1024 * 1024)) + "GB"
            size >= 1024L * 1024 -> format.format(size / (1024.0 * 1024)) + "MB"
            size >= 1024L -> format.format(size / 1024.0) + "KB"
            else -> "${size}B"
        }
    }

    /**
     * A null file gives "0B".
     */
    @JvmStatic
    fun formatSize(file: File?): String = formatSize(file?.length() ?: 0)

    @JvmStatic
    fun formatFileSize(size: Long): String = formatSize(size)

    @JvmStatic
    fun getFormattedSize(path: String?): String = formatSize(getFileSize(path))

    @JvmStatic
    fun getFileSizeText(path: String?): String = getFormattedSize(path)

    @JvmStatic
    fun getFileMd5(file: File?): String? {
        // Folders, missing files and null give null instead of a hash.
        if (file == null || !file.isFile) return null
        val digest = MessageDigest.getInstance("MD5")
        // Reads in 8 KB chunks, so large files are hashed without being loaded whole.
        FileInputStream(file).use { input ->
            val buffer = ByteArray(8192)
            var read = input.read(buffer)
            while (read > 0) {
                digest.update(buffer, 0, read)
                read = input.read(buffer)
            }
        }
        // %02x keeps leading zeros, so the result is always 32 lowercase hex characters.
        return digest.digest().joinToString("") { "%02x".format(it) }
    }

    @JvmStatic
    fun getFileMd5(path: String?): String? = getFileMd5(toFile(path))

    @JvmStatic
    fun md5(path: String?): String? = getFileMd5(path)

    /**
     * 本地文件取内容 MD5; 云上路径 (对象键以 md5 命名, 如 apk/<md5>.apk) 取文件名里的 md5
     */
    @JvmStatic
    fun getPathMd5(path: String?): String {
        val file = toFile(path)
        if (file != null && file.isFile) return getFileMd5(file) ?: ""
        // Anything that is not a local file falls back to the name without its extension; a null
        // or empty path gives "".
        return baseName(path)
    }

    /** 去掉文件名里不能用作对象键的字符 */
    @JvmStatic
    fun sanitizeFileName(name: String?): String? = name?.replace(Regex("[\\\\/:*?\"<>|\\s]"), "")
}
