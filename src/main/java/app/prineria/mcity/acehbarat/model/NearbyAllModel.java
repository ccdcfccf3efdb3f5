package app.prineria.mcity.acehbarat.model;

/**
 * A place near the user, with its distance in km from the position in the request.
 */
public class NearbyAllModel extends FeatureModel {
    private double distance;

    public double getDistance() {
        return distance;
    }
}
