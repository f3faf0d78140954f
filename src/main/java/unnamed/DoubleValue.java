/*
 * Wraps one double, set in the constructor and read through getValue.
 */
package unnamed;

public class DoubleValue {
    double value;

    public DoubleValue(double value){
        this.value = value;
    }

    public double getValue(){
        return value;
    }
}
