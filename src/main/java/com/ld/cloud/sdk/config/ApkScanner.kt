/*
 * Parses a list of APK files into UploadFileInfo records on a fixed pool of five threads.
 * scanApkFiles submits one task per file and then waits on each future in submission order, so the
 * results keep the input order. Files that fail to parse, or whose task throws, are left out. Each
 * scanner owns its pool, and shutdown lets the pool's threads exit; a later scanApkFiles call then
 * fails, because submit is rejected by a shut-down executor.
 */
package com.ld.cloud.sdk.config

import android.content.Context
import com.ld.yunphone.bean.UploadFileInfo
import com.ld.yunphone.bean.UploadFileType
import com.ld.cloud.sdk.base.util.ApkParser
import com.ld.cloud.sdk.base.util.FileUtils2
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

class ApkScanner(private val context: Context) {
    
    // 使用线程池进行多线程扫描
    private val executorService: ExecutorService = Executors.newFixedThreadPool(5)
    
    /**
     * 扫描APK文件列表
     */
     fun scanApkFiles(apkFiles: List<File>) : List<UploadFileInfo>{
        val futures = mutableListOf<Future<UploadFileInfo?>>()
        val results = mutableListOf<UploadFileInfo?>()
        
        // 提交所有APK文件扫描任务到线程池
        apkFiles.forEach { file ->
            val task = ApkScanTask(file)
            val future = executorService.submit(task)
            futures.add(future)
        }
        // future.get blocks until that task is done. An exception thrown during parsing arrives
        // wrapped in an ExecutionException and is only printed, so one bad file doesn't stop the
        // others.
        for (future in futures) {
            try {
                val result = future.get()
                if (result != null) {
                    results.add(result)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
         // results already holds only non-null values; mapNotNull only turns the list into
         // List<UploadFileInfo>.
         return results.mapNotNull {
             it
         }
    }
    
    /**
     * 关闭线程池
     */
     fun shutdown() {
        try {
            // Tasks already submitted still run to completion; no new tasks are accepted.
            executorService.shutdown()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    /**
     * APK扫描任务
     */
    private inner class ApkScanTask(private val apkFile: File) : Callable<UploadFileInfo?> {
        override fun call(): UploadFileInfo? {
            return buildUploadInfo()
        }

        fun buildUploadInfo(): UploadFileInfo?{
            val apkPackage = ApkParser.parse(context, apkFile)
            // When ApkParser returns null, the method returns null at the end, and scanApkFiles
            // skips the file.
            if(apkPackage != null){
              return  UploadFileInfo().apply {
                 path = apkFile.absolutePath
                    icon = apkPackage.icon
                    name = apkPackage.name
                    size = FileUtils2.getFileSize(apkFile.absolutePath)
                    ssize = FileUtils2.formatSize(apkFile)
                    fileName = FileUtils2.getFileName(apkFile)
                    packageName = apkPackage.packageName
                    // The parsed version gets a V prefix, so version 1.2 is stored as V1.2.
                    version = "V"+apkPackage.version
                    uploadFileType = UploadFileType.APK
                    md5 = FileUtils2.getFileMd5(apkFile)
                    minSdkVersion = apkPackage.minSdkVersion
                }
            }
            return null
        }
    }
}
