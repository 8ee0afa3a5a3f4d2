/*
 * Builds a service label by joining name, number and unit without separators.
 */
package com.lanvavik.nullify.entity

internal object ServiceLabelFormatter : ((ParticipateService) -> CharSequence) {
    override fun invoke(it: ParticipateService): CharSequence {
        return "${it.serviceName}${it.serviceNumber}${it.serviceUnit}"
    }
}
