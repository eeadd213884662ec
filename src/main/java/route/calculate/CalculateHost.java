package route.calculate;

/**
 * What hosts the travel-mode panels (the route screen's CalculateView).
 */
public interface CalculateHost {
}
