package app.intent2;

/**
 * Mutable 3D vector of floats. add, scale, normalize and set change this vector (and
 * return it); subtract gives a new one.
 */
public final class Vec3 {

    public float x;
    public float y;
    public float z;

    public Vec3() {
    }

    /** All three components set to the value. */
    public Vec3(float value) {
        this(value, value, value);
    }

    public Vec3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Components reduced to float precision. */
    public Vec3(double x, double y, double z) {
        this((float) x, (float) y, (float) z);
    }

    public Vec3 set(Vec3 other) {
        x = other.x;
        y = other.y;
        z = other.z;
        return this;
    }

    public Vec3 add(Vec3 other) {
        x += other.x;
        y += other.y;
        z += other.z;
        return this;
    }

    /** New vector this - other. */
    public Vec3 subtract(Vec3 other) {
        return new Vec3(x - other.x, y - other.y, z - other.z);
    }

    public Vec3 scale(float factor) {
        x *= factor;
        y *= factor;
        z *= factor;
        return this;
    }

    public float dot(Vec3 other) {
        return x * other.x + y * other.y + z * other.z;
    }

    public float length() {
        return (float) Math.sqrt(dot(this));
    }

    public float distance(Vec3 other) {
        float dx = x - other.x;
        float dy = y - other.y;
        float dz = z - other.z;
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    /** Scales this vector to length 1; a zero vector stays as it is. */
    public Vec3 normalize() {
        float len = length();
        if (len != 0f) {
            scale(1f / len);
        }
        return this;
    }

    @Override
    public String toString() {
        return "Vec3(" + x + ", " + y + ", " + z + ")";
    }
}
