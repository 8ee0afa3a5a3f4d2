package s1

/**
 * The meal report page of the data tab (SpoonV2DataFragment); the page itself takes its data from
 * the web view bridge.
 */
interface SpoonV2DataView
