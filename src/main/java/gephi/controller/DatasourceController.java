package gephi.controller;

/**
 * Holds the datasources the program offers.
 */
public interface DatasourceController extends Controller {
}
