/*
 * Immutable value describing a set of crash report files: how many there are, their combined size
 * in bytes, whether a heap dump is among them and the network status. Equality compares every
 * field, and the hash combines all four.
 */
package app.crashreport;

import badge.util.CommonUtils;

/**
 * Metadata about crash report files.
 */
public final class ReportSummary {

    public final int fileCount;
    public final long totalSizeBytes;
    public final boolean hasHeapDump;
    public final NetworkRequirement network;

    public ReportSummary(int fileCount, long totalSizeBytes, boolean hasHeapDump,
                         NetworkRequirement network) {

        this.fileCount = fileCount;
        this.totalSizeBytes = totalSizeBytes;
        this.hasHeapDump = hasHeapDump;
        this.network = network;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReportSummary)) {
            return false;
        }
        ReportSummary reportSummary = (ReportSummary) obj;
        if (this.fileCount != reportSummary.fileCount) {
            return false;
        }
        if (this.totalSizeBytes != reportSummary.totalSizeBytes) {
            return false;
        }
        if (this.hasHeapDump != reportSummary.hasHeapDump) {
            return false;
        }
        // Enum constants are single instances, so reference comparison is enough for network.
        return this.network == reportSummary.network;
    }

    @Override
    public int hashCode() {
        // Starts from fileCount times 31, folds in totalSizeBytes and then hasHeapDump through the
        // helpers, then adds the network hash; network must be non-null or this throws.
        return this.network.hashCode() + CommonUtils.combineBooleanHash(CommonUtils.combineLongHash(this.totalSizeBytes, Integer.hashCode(this.fileCount) * 31, 31), 31, this.hasHeapDump);
    }

    public String toString() {
        return "Summary(fileCount=" + this.fileCount + ", totalSizeBytes=" + this.totalSizeBytes + ", hasHeapDump=" + this.hasHeapDump + ", network=" + this.network + ")";
    }
}
