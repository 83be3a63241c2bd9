package flow

import L1.e_2

// Yields every occupied slot's element, storing its index in the emitter right before each yield
internal suspend fun SequenceScope<Any?>.occupiedSlotFlow(source: D_2, emitter: e_2) {
    val controlWords = source.a
    // The final control word is never scanned. With fewer than two words nothing is yielded.
    val lastWordIndex = controlWords.size - 2
    if (lastWordIndex < 0) return

    for (wordIndex in 0..lastWordIndex) {
        val wordBits = controlWords[wordIndex]
        // Skip groups in which every slot is empty or deleted
        val occupiedMask = wordBits.inv() shl 7 and wordBits and -0x7f7f7f7f7f7f7f80L
        if (occupiedMask == -9187201950435737472L) continue

        var bits = wordBits
        // The last group is scanned for 7 slots only
        val byteCount = if (wordIndex == lastWordIndex) 7 else 8
        for (byteIndex in 0 until byteCount) {
            // A byte with its high bit clear marks an occupied slot. Word 2, byte 5 gives index
            // 21.
            if ((bits and 255L) < 128L) {
                emitter.f = wordIndex shl 3 or byteIndex
                yield(source.b[emitter.f])
            }
            bits = bits shr 8
        }
    }
}
