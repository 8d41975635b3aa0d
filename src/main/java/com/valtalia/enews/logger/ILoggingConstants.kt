package com.valtalia.enews.logger

interface ILoggingConstants {
    companion object {
        /**
         * The general tag description for custom log time line traces
         */
        const val STIBO_DX_LOG_MSG_PREFIX: String = "STIBO_DX_LOG"
    }
}
