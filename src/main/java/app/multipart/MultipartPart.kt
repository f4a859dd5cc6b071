/*
 * Pairs an optional header set with the request body for one multipart part.
 */
package app.multipart

import okhttp3.Headers
import okhttp3.RequestBody

class MultipartPart(val headers: Headers?, val body: RequestBody)
