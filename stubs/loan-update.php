<?php
// Stand-in for the app's API server: PUT a loan → stored by its id.
require __DIR__ . '/lib.php';

$store = load_store();
require_session($store);
if ($_SERVER['REQUEST_METHOD'] !== 'PUT') fail(405, 'Método não permitido.');

$body = request_body();
$i = find_index($store['loans'], (string) ($body['id'] ?? ''));
if ($i < 0) fail(404, 'Empréstimo não encontrado.');
$store['loans'][$i] = ['id' => $store['loans'][$i]['id']] + pick($body, loan_fields());
save_store($store);
respond(200, $store['loans'][$i]);
