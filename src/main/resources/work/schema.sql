CREATE TABLE IF NOT EXISTS dependency (work_spec_id TEXT, prerequisite_id TEXT);
CREATE TABLE IF NOT EXISTS Preference (`key` TEXT NOT NULL PRIMARY KEY, long_value INTEGER);
