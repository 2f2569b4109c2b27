package app.serialization.core

abstract class PoolConfig {
    companion object {
        // Upper bound of pooled chars; can be overridden through a system property.
        val poolSize: Int = runCatching {
            System.getProperty("kotlinx.serialization.json.pool.size").toIntOrNull()
        }.getOrNull() ?: 1024 * 1024 * 2
    }
}
