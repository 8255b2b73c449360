/*
 * Downloads an APK over HTTP with a Ktor client and then hands the saved file to ApkInstaller.
 * downloadAndInstallApk drives the flow: it awaits downloadApkFile, which runs on the IO
 * dispatcher and returns either the finished File or null. A null or missing file reports false
 * through successInstall; otherwise the installer's result is passed on. The body is first
 * streamed into a ".temp" sibling and renamed to the requested name only after it is fully
 * written, so the final name never holds a partial download.
 */
package net.sylavel.witti.launcher.util

import android.content.Context
import android.os.Environment
import android.util.Log
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.android.Android
import io.ktor.client.request.prepareGet
import io.ktor.client.request.url
import io.ktor.http.HttpHeaders
import io.ktor.http.isSuccess
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.core.ByteReadPacket
import io.ktor.utils.io.core.readBytes
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FileDownloader @Inject constructor(private val installer: ApkInstaller) {
    /**
     * A single client per FileDownloader instance, reused for every download it performs.
     */
    private val client = HttpClient(Android)

    // APK 다운로드 및 설치 통합 메서드
    suspend fun downloadAndInstallApk(
        context: Context,
        url: String,
        fileName: String,
        packageName: String,
        onProgress: ((bytesRead: Long, contentLength: Long) -> Unit)? = null,
        successInstall: ((Boolean)-> Unit)? = null
    ){
        Logger.d("APK 다운로드 시작 ${fileName}")
        // The progress callback is invoked inside downloadApkFile's withContext(Dispatchers.IO),
        // so it runs on an IO thread, not the caller's.
        val apkFile = downloadApkFile(
            context = context,
            url = url,
            fileName = fileName,
            onProgress = { bytesRead, contentLength ->
                onProgress?.invoke(bytesRead, contentLength)
            }
        )
        // Null covers every failure inside downloadApkFile: an exception, a non-success HTTP
        // status or a failed rename.
        if(apkFile == null || !apkFile.exists()){
            Logger.d("APK 다운로드 실패")
            successInstall?.invoke(false)
            return
        }
        Logger.d("APK 다운로드 완료: ${apkFile.absolutePath}")
        val installSuccess = installer.install(apkFile.absolutePath, packageName)
        successInstall?.invoke(installSuccess)
    }

    // APK 파일을 다운로드하고 파일 이름 변경
     private suspend fun downloadApkFile(
        context: Context,
        url: String,
        fileName: String,
        onProgress: ((bytesRead: Long, contentLength: Long) -> Unit)? = null
    ): File? = withContext(Dispatchers.IO) {
        try {
            // 외부 저장소 디렉토리 가져오기
            val downloadDir =
                context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)

            // 외부 저장소를 사용할 수 없는 경우 기본 경로로 폴백
            val outputFile = downloadDir?.let {
                // E.g. fileName "app.apk" becomes app.apk in the app's external Download
                // directory, with the temp file app.apk.temp beside it.
                File(it, fileName)
            } ?: File(context.filesDir, fileName)

            // 파일을 임시 이름으로 먼저 다운로드
            val tempFile = File(outputFile.parent, "${outputFile.name}.temp")
            // Clears leftovers from an earlier interrupted download before writing again.
            if (tempFile.exists()) {
                tempFile.delete() // 이전 임시 파일이 있다면 삭제
            }

            // 파일 다운로드 (임시 파일로)
            client.prepareGet {
                url(url)
            }.execute { response ->
                // An error answer (a missing file) is no APK: the download fails.
                if (!response.status.isSuccess()) throw IllegalStateException("HTTP ${response.status}")
                val contentLength =
                    response.headers[HttpHeaders.ContentLength]?.toLongOrNull() ?: -1L
                var bytesCopied: Long = 0
                val channel: ByteReadChannel = response.body()

                tempFile.outputStream().buffered().use { output ->
                    var packet: ByteReadPacket
                    while (!channel.isClosedForRead) {
                        // 4KB씩 읽기
                        packet = channel.readRemaining(4096)
                        if (packet.endOfInput) continue

                        val bytes = packet.readBytes()
                        bytesCopied += bytes.size
                        // Progress is cumulative and reported before each write, e.g. 10000 bytes
                        // in full packets gives 4096, 8192, then 10000.
                        onProgress?.invoke(bytesCopied, contentLength)

                        output.write(bytes)
                    }
                    output.flush()
                }
                // Without a Content-Length the size is known only now: report it as complete.
                if (contentLength < 0) onProgress?.invoke(bytesCopied, bytesCopied)
                Log.i("DownloadApk", "임시 APK 파일 다운로드 완료: ${tempFile.absolutePath}")
            }

            // 다운로드 완료 후 임시 파일을 최종 파일명으로 변경
            if (tempFile.renameTo(outputFile)) {
                Log.i(
                    "DownloadApk",
                    "APK 파일 다운로드 완료 및 이름 변경: ${outputFile.absolutePath}"
                )
                outputFile
            } else {
                // 이름 변경 실패 시 null 반환
                Log.e("DownloadApk", "파일 이름 변경 실패")
                null
            }
        } catch (e: Exception) {
            // The HTTP status check throws into this catch, so a server error also ends as null.
            e.printStackTrace()
            null
        }
    }
}
