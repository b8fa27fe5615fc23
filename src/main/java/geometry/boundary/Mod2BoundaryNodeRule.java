/*
 * Stateless singleton that tests a count for odd parity. DEFAULT and INSTANCE refer to the same
 * object.
 */
package geometry.boundary;

/**
 * The binary <code>Mod-2</code> Boundary Node Rule.
 *
 */
public final class Mod2BoundaryNodeRule 
{
  public static final Mod2BoundaryNodeRule INSTANCE = new Mod2BoundaryNodeRule();
  public static final Mod2BoundaryNodeRule  DEFAULT = Mod2BoundaryNodeRule.INSTANCE;
  
  public final boolean isOdd(int i)
  {
      // Java's remainder keeps the dividend's sign, so -3 % 2 is -1 and a negative odd count
      // returns false.
      return i % 2 == 1;
  }
  
  @Override
  public final String toString() { return "Mod2 Boundary Node Rule"; }

}
