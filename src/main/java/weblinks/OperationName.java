package weblinks;

/**
 * Operation of an OGC web map service (WMTS) that its capabilities list in OperationsMetadata.
 */
public enum OperationName {
    GET_CAPABILITIES,
    GET_TILE,
    GET_FEATURE_INFO
}
