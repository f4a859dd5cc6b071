package tm.detect

/** The last space-separated field of a memory-map line: the mapped path. */
class TextAfterSpace : (String) -> String {
    override fun invoke(line: String): String = line.substring(line.lastIndexOf(' ') + 1)

    companion object {
        @JvmField
        val instance = TextAfterSpace()
    }
}
