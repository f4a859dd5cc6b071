package tm.detect

/** Keeps the memory-map lines that map a shared object or a jar. */
class SharedLibraryFilter : (String) -> Boolean {
    override fun invoke(line: String): Boolean = line.endsWith(".so") || line.endsWith(".jar")

    companion object {
        @JvmField
        val instance = SharedLibraryFilter()
    }
}
